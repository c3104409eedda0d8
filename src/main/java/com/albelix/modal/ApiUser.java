/*
 * Stores one API identity as a Realm row keyed by id, holding its token, profile details and the
 * provider it came from. New instances default providerType to the code of ApiUserProvider.MF.
 * findByProvider looks up a row by that stored code in the default Realm. ApiUserProvider holds
 * the short codes that are actually stored and compared. The realmGet$ and realmSet$ methods read
 * and write the plain fields, and on a managed proxy Realm routes them through the database
 * instead.
 */
package com.albelix.modal;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;
import io.realm.com_albelix_modal_ApiUserRealmProxyInterface;

import io.realm.internal.RealmObjectProxy;

public class ApiUser extends RealmObject implements com_albelix_modal_ApiUserRealmProxyInterface {

    /**
     * Realm keeps this value unique across ApiUser rows.
     */
    @PrimaryKey
    public String id;

    public String token;

    public String userId;
    public String username;

    /**
     * Holds an ApiUserProvider code such as "mf" or "gs", not the enum constant name.
     */
    public String providerType;

    public String tokenValue;
    public String firstName;
    public String lastName;
    public String address;
    public String avatarUrl;
    public String emailAddress;
    public String phoneNumber;
    /**
     * Boxed, so a missing rank stays null rather than becoming 0.
     */
    public Integer rank;
    public String gender;


    public ApiUser(){
        // Managed proxy instances need their object context injected before use
        if( this instanceof RealmObjectProxy ) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Example: new ApiUser() starts with providerType "mf", so once stored it matches
        // findByProvider(ApiUserProvider.MF) unless the value is changed.
        this.realmSet$providerType(ApiUserProvider.MF.toString());
    }

    public static ApiUser findByProvider(ApiUserProvider provider){
        // findFirst gives a managed object bound to this Realm instance, or null when no row has
        // that code. With several rows for one provider, only the first one Realm yields is
        // returned.
        Realm _realm = Realm.getDefaultInstance();
        RealmQuery<ApiUser> query=_realm.where(ApiUser.class);
        query.equalTo("providerType", provider.toString());

        ApiUser apiUser = query.findFirst();
        return apiUser;
    }

    public  enum ApiUserProvider {
        /**
         * The string in parentheses is what toString returns and what is stored; for example,
         * GLADSTONE is stored as "gs".
         */
        MF("mf"), BL("bl"), LEGEND("legend"),GLADSTONE("gs");

        private final String name;

        private ApiUserProvider(String s) {
            name = s;
        }

        /**
         * Compares against the short code, so equalsName("gs") is true for GLADSTONE and
         * equalsName("GLADSTONE") is false. A null argument gives false instead of throwing.
         */
        public boolean equalsName(String otherName) {
            return (otherName == null) ? false : name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    }

    /**
     * On unmanaged instances these accessors touch the fields directly. Realm's proxy overrides
     * them for managed rows, so code working with managed objects should call them rather than
     * reading the public fields.
     */
    @Override
    public void realmSet$rank(Integer value) {
        this.rank = value;
    }

    @Override
    public void realmSet$providerType(String value) {
        this.providerType = value;
    }

    @Override
    public String realmGet$providerType() {
        return this.providerType;
    }

    @Override
    public void realmSet$token(String value) {
        this.token = value;
    }

    @Override
    public String realmGet$token() {
        return this.token;
    }

    @Override
    public String realmGet$phoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public void realmSet$address(String value) {
        this.address = value;
    }

    @Override
    public String realmGet$avatarUrl() {
        return this.avatarUrl;
    }

    @Override
    public String realmGet$gender() {
        return this.gender;
    }

    @Override
    public void realmSet$phoneNumber(String value) {
        this.phoneNumber = value;
    }

    @Override
    public void realmSet$gender(String value) {
        this.gender = value;
    }

    @Override
    public void realmSet$emailAddress(String value) {
        this.emailAddress = value;
    }

    @Override
    public String realmGet$address() {
        return this.address;
    }

    @Override
    public void realmSet$username(String value) {
        this.username = value;
    }

    @Override
    public Integer realmGet$rank() {
        return this.rank;
    }

    @Override
    public String realmGet$emailAddress() {
        return this.emailAddress;
    }

    @Override
    public String realmGet$userId() {
        return this.userId;
    }

    @Override
    public void realmSet$firstName(String value) {
        this.firstName = value;
    }

    @Override
    public String realmGet$username() {
        return this.username;
    }

    @Override
    public void realmSet$userId(String value) {
        this.userId = value;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public String realmGet$tokenValue() {
        return this.tokenValue;
    }

    @Override
    public void realmSet$avatarUrl(String value) {
        this.avatarUrl = value;
    }

    @Override
    public String realmGet$lastName() {
        return this.lastName;
    }

    @Override
    public void realmSet$tokenValue(String value) {
        this.tokenValue = value;
    }

    @Override
    public void realmSet$lastName(String value) {
        this.lastName = value;
    }

    @Override
    public String realmGet$firstName() {
        return this.firstName;
    }
}
