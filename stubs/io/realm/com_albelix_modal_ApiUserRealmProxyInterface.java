// Stand-in for the interface Realm's annotation processor generates for com.albelix.modal.ApiUser: its realmGet$/realmSet$ pairs.
package io.realm;

public interface com_albelix_modal_ApiUserRealmProxyInterface {
    String realmGet$providerType();
    String realmGet$token();
    String realmGet$phoneNumber();
    String realmGet$avatarUrl();
    String realmGet$gender();
    String realmGet$address();
    Integer realmGet$rank();
    String realmGet$emailAddress();
    String realmGet$userId();
    String realmGet$username();
    String realmGet$id();
    String realmGet$tokenValue();
    String realmGet$lastName();
    String realmGet$firstName();
    void realmSet$rank(Integer value);
    void realmSet$providerType(String value);
    void realmSet$token(String value);
    void realmSet$address(String value);
    void realmSet$phoneNumber(String value);
    void realmSet$gender(String value);
    void realmSet$emailAddress(String value);
    void realmSet$username(String value);
    void realmSet$firstName(String value);
    void realmSet$userId(String value);
    void realmSet$id(String value);
    void realmSet$avatarUrl(String value);
    void realmSet$tokenValue(String value);
    void realmSet$lastName(String value);
}
