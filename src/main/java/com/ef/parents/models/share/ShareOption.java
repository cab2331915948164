/*
 * Base for share targets. It holds an action, label, logo resource id and popularity, and
 * subclasses decide the action, sub-action and icon. Options sort by popularity in ascending
 * order. The nested Action class classifies an action and sub-action pair against fixed
 * identifiers.
 */
package com.ef.parents.models.share;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class ShareOption implements Comparable<ShareOption> {

    protected String action;
    protected String subaction;
    protected String label;
    protected int logoId;
    protected int popularity;

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    /**
     * Sets the same logoId that CustomOption turns into its drawable.
     */
    public void setLogo(int logoId) {
        this.logoId = logoId;
    }

    /**
     * Popularity 5 against 3 gives 1, so an ascending sort puts the 3 first; a null argument also
     * gives 1.
     */
    @Override
    public int compareTo(ShareOption option) {
        if (option == null) {
            return 1;
        }

        if (this.popularity > option.popularity) {
            return 1;
        } else if (this.popularity < option.popularity) {
            return -1;
        } else if (this.popularity == option.popularity) {
            return 0;
        } else {
            return 0;
        }
    }

    public abstract String getAction();

    public abstract String getSubAction();

    public abstract Drawable getDrawable(Context context);

    /**
     * isSaveMedia checks the action, while the other three checks compare the sub-action with
     * fixed activity class names of another app.
     */
    public static class Action {

        /**
         * Only SAVE_MEDIA is public, so callers can pass it as an action value that isSaveMedia
         * recognizes.
         */
        public static final String SAVE_MEDIA = "SAVE_MEDIA";
        private static final String SHARE_BY_WECHAT_FAVOURITES = "com.tencent.mm.ui.tools.AddFavoriteUI";
        private static final String SHARE_BY_WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

        private static final String SHARE_BY_WECHAT = "com.tencent.mm.ui.tools.ShareImgUI";

        private String action;
        private String subAction;

        public Action(String action, String subAction) {
            this.action = action;
            this.subAction = subAction;
        }

        public boolean isSaveMedia() {
            return SAVE_MEDIA.equals(action);
        }

        public boolean isShareByWechat() {
            return SHARE_BY_WECHAT.equals(subAction);
        }

        public boolean isShareByWechatFavourites() {
            return SHARE_BY_WECHAT_FAVOURITES.equals(subAction);
        }

        public boolean isShareByWechatTimneline() {
            return SHARE_BY_WECHAT_TIMELINE.equals(subAction);
        }

    }

}
