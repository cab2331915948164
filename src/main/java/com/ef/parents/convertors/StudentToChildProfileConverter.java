/*
 * Maps a list of students to menu child profiles, one per student in the same order, copying the
 * id, the name and the photo URL as the avatar.
 */
package com.ef.parents.convertors;

import com.ef.parents.models.Student;
import com.ef.parents.ui.newmenu.ChildProfile;

import java.util.ArrayList;
import java.util.List;

public class StudentToChildProfileConverter
    implements DataConverter<List<Student>, List<ChildProfile>> {

  @Override
  public List<ChildProfile> convert(List<Student> students) {
    // A null list gives an empty list, not null, so callers can iterate the result directly.
    if (students == null) return new ArrayList<>();

    List<ChildProfile> list = new ArrayList<>();
    for (Student student : students) {
      list.add(convert(student));
    }
    return list;
  }

  private ChildProfile convert(Student student){
    ChildProfile childProfile = new ChildProfile();
    childProfile.setId(student.studentId);
    childProfile.setName(student.name);
    childProfile.setChildAvatar(student.photoUrl);
    return childProfile;
  }
}
