/*
 * Plain data object that Gson fills from the module JSON by field name and Module$$Parcelable
 * copies in a fixed field order; a new field must be added at the same place in writeFields and
 * readFields to survive a parcel.
 */
package com.albelix.module;

/**
 * A screen of the app as the server describes it: its type, name, first parameter and the
 * providers it logs in with. Screens receive it wrapped under "Module_PARCEL_KEY"; a new Module()
 * with no type is the dashboard.
 */
public class Module {

    public enum ModuleType {
        GS_LIST,
        WEB_VIEW
    }

    public int id;
    public ModuleType type;
    public String name;
    public String param1;
    /**
     * Boxed so that a module without a provider keeps null, which the parcel codec preserves with
     * its -1 marker.
     */
    public Integer providerId;
    public Integer identityProviderId;
    public boolean showActivityDensity;
    public LoginSettings loginSettings;

    public int getId() {
        return id;
    }

    public ModuleType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam1() {
        return param1;
    }

    /**
     * The provider id as text, e.g. 12 gives "12"; null when the module has no provider.
     */
    public String getProviderIdAsString() {
        return providerId == null ? null : String.valueOf(providerId);
    }

    public Integer getIdentityProviderId() {
        return identityProviderId;
    }

    public boolean getShowActivityDensity() {
        return showActivityDensity;
    }

    public LoginSettings getLoginSettings() {
        return loginSettings;
    }
}
