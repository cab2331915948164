/*
 * Share option that targets one app component, named by package and class. getAction returns the
 * package, getSubAction returns the class, and equals and hashCode use both. toJson and fromJson
 * round-trip only popularity, package and class under the keys "popularity", "package" and
 * "clazz", so logo and ResolveInfo must be set again after loading. getDrawable takes the icon
 * from the stored ResolveInfo and falls back to the launcher icon.
 */
package com.ef.parents.models.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;

import com.ef.parents.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentInfoOption extends ShareOption {

    private String componentPackage;
    private String componentClazz;
    private Drawable logo;
    private ResolveInfo info;

    public ComponentInfoOption() {
    }

    /**
     * logoId is the field inherited from ShareOption, so setLogoId writes the same field as
     * ShareOption.setLogo(int).
     */
    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public Drawable getLogo() {
        return logo;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }

    public ResolveInfo getInfo() {
        return info;
    }

    public void setInfo(ResolveInfo info) {
        this.info = info;
    }

    public String getComponentPackage() {
        return componentPackage;
    }

    public void setComponentPackage(String componentPackage) {
        this.componentPackage = componentPackage;
    }

    public String getComponentClazz() {
        return componentClazz;
    }

    public void setComponentClazz(String componentClazz) {
        this.componentClazz = componentClazz;
    }

    /**
     * Same as setComponentClazz; both write componentClazz.
     */
    public void setComponentClass(String componentClass) {
        this.componentClazz = componentClass;
    }

    public void setComponent(String componentPackage, String componentClass) {
        this.componentPackage = componentPackage;
        this.componentClazz = componentClass;
    }

    /**
     * Builds a new ComponentName on each call from the current package and class.
     */
    public ComponentName getComponent() {
        return new ComponentName(componentPackage, componentClazz);
    }

    @Override
    public String getAction() {
        return componentPackage;
    }

    @Override
    public String getSubAction() {
        return componentClazz;
    }

    /**
     * The other option's package and class are dereferenced, so both must be set. hashCode
     * likewise needs both of this option's fields.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ComponentInfoOption) {
            ComponentInfoOption mi = (ComponentInfoOption) o;

            return mi.componentClazz.equals(componentClazz) && mi.componentPackage.equals(componentPackage);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return componentPackage.hashCode() + componentClazz.hashCode();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("popularity", popularity);
        object.put("package", getComponent().getPackageName());
        object.put("clazz", getComponent().getClassName());

        return object;
    }

    /**
     * getInt and getString throw JSONException when a key is missing, so a partial object yields
     * no option.
     */
    public static ComponentInfoOption fromJson(JSONObject object) throws JSONException {
        ComponentInfoOption o = new ComponentInfoOption();

        o.setPopularity(object.getInt("popularity"));
        o.setComponent(object.getString("package"), object.getString("clazz"));

        return o;
    }

    /**
     * Any exception while loading falls back to the launcher icon after logging, including when
     * info was never set.
     */
    public Drawable getDrawable(Context context) {
        try {
            return info.activityInfo.loadIcon(context.getPackageManager());
        } catch (Exception e) {
            Log.e("EFParents", "Failed to obtain logo", e);

            return ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_launcher, null);
        }
    }

}
