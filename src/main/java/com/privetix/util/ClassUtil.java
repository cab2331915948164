/*
 * Collects the enclosed elements of a type and of all its supertypes for annotation processing.
 * The walk is depth-first: the type's own members come first, then its superclass chain up to
 * Object, then its interfaces.
 */
package com.privetix.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.TypeMirror;

/**
 * @see 获取子类的全部属性
 */
public final class ClassUtil {

    private ClassUtil() {
    }

    /**
     * Returns members of every kind, such as fields, methods, constructors and nested types, not
     * only fields.
     */
    public static List<Element> getAllClassFields(TypeElement type) {
        List<Element> fields = new ArrayList<Element>();
        collectParentFields(fields, Arrays.asList(type.asType()));
        return fields;
    }

    /**
     * Example: for C extends B implements I, the order is C's members, B's members, Object's
     * members, B's interfaces, then I's members. An interface reached along two paths is added
     * twice.
     */
    public static void collectParentFields(List<Element> fields, List<? extends TypeMirror> types) {
        if (types == null || types.isEmpty()) {
            return;
        }

        for (TypeMirror type : types) {
            //跳过Class节点
            if (type instanceof NoType) {
                continue;
            }
            // Any mirror that is not NoType is cast to DeclaredType.
            Element element = ((DeclaredType) type).asElement();
            List<? extends Element> element_list = element.getEnclosedElements();
            if (element_list != null) {
                fields.addAll(element_list);
            }
            if (element instanceof TypeElement) {
                TypeElement typeElement = (TypeElement) element;
                TypeMirror superType = typeElement.getSuperclass();
                if (superType != null) {
                    collectParentFields(fields, java.util.Arrays.asList(superType));
                }
                //循环获取所有接口
                collectParentFields(fields, typeElement.getInterfaces());
            }
        }
    }

}
