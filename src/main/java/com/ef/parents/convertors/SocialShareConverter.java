/*
 * Turns generic share arguments into a share payload whose concrete type (image, video or audio)
 * is chosen from the share URL. convert builds that object, copies the title and description,
 * attaches a scaled thumbnail, then adds the fields only that type carries. A URL matching none of
 * the three types makes convert throw IllegalArgumentException.
 */
package com.ef.parents.convertors;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ef.parents.models.share.AudioSocialShareArgs;
import com.ef.parents.models.share.ImageSocialShareArgs;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.models.share.SocialShareArgs;
import com.ef.parents.models.share.VideoSocialShareArgs;
import com.ef.parents.utils.MimeTypeUtil;

public class SocialShareConverter implements DataConverter<ShareArgs, SocialShareArgs> {

  @Override
  public SocialShareArgs convert(ShareArgs from) {
    SocialShareArgs to = getArgsObjectByType(from.getShareUrl());

    to.setTitle(from.getTitle());
    to.setDesc(from.getDesc());

    // The thumbnail is scaled from the same bitmap that, for images, is also set whole as the
    // major image.
    Bitmap scaledBitmap = new ScaledBitmapConverter().convert(from.getBitmap());
    to.setThumbnailImage(scaledBitmap);
    // The same thumbnail as bytes, which is the form WeChat takes.
    byte[] fromAssetsBitmap = new NewBitmapConverter().convert(scaledBitmap);
    to.setThumbnailImage(fromAssetsBitmap);

    addTypeSpecificInformation(to, from);
    return to;
  }

  private SocialShareArgs getArgsObjectByType(String fileUri) {
    SocialShareArgs to;
    MimeTypeUtil mimeTypeUtil = new MimeTypeUtil();

    // The first matching test wins, so a URL that MimeTypeUtil counts as both image and video
    // becomes an image payload.
    if (mimeTypeUtil.isImage(fileUri)) {
      to = new ImageSocialShareArgs();
    } else if (mimeTypeUtil.isVideo(fileUri)) {
      to = new VideoSocialShareArgs();
    } else if (mimeTypeUtil.isAudio(fileUri)) {
      to = new AudioSocialShareArgs();
    } else {
      throw new IllegalArgumentException(
        "Failed to define object type or unsupported type " + fileUri);
    }
    return to;
  }

  private void addTypeSpecificInformation(SocialShareArgs to, ShareArgs from) {
    if (to instanceof VideoSocialShareArgs) {
      addVideo((VideoSocialShareArgs) to, from);
    } else if (to instanceof AudioSocialShareArgs) {
      addAudio((AudioSocialShareArgs) to, from);
    } else if (to instanceof ImageSocialShareArgs){
      addImage((ImageSocialShareArgs) to, from);
    }
  }

  /**
   * Video and audio payloads carry only a link, parsed from the same share URL that picked the
   * type.
   */
  private void addVideo(VideoSocialShareArgs to, ShareArgs from){
    to.setLink(Uri.parse(from.getShareUrl()));
  }

  private void addAudio(AudioSocialShareArgs to, ShareArgs from){
    to.setLink(Uri.parse(from.getShareUrl()));
  }

  private void addImage(ImageSocialShareArgs to, ShareArgs from){
    to.setMajorImage(from.getBitmap());
  }
}
