// Stand-in for the interface Realm's annotation processor generates for com.albelix.modal.AppUser: its realmGet$/realmSet$ pairs.
package io.realm;

public interface com_albelix_modal_AppUserRealmProxyInterface {
    String realmGet$avatarUrl();
    String realmGet$emailAddress();
    String realmGet$firstName();
    String realmGet$gender();
    String realmGet$lastName();
    String realmGet$phoneNumber();
    String realmGet$providerId();
    String realmGet$providerType();
    String realmGet$token();
    String realmGet$userId();
    String realmGet$username();
    String realmGet$accountId();
    String realmGet$address();
    String realmGet$role();
    String realmGet$swipeCode();
    String realmGet$tokenValue();
    String realmGet$refreshToken();
    String realmGet$sessionKey();
    void realmSet$avatarUrl(String value);
    void realmSet$emailAddress(String value);
    void realmSet$firstName(String value);
    void realmSet$gender(String value);
    void realmSet$lastName(String value);
    void realmSet$phoneNumber(String value);
    void realmSet$providerId(String value);
    void realmSet$providerType(String value);
    void realmSet$token(String value);
    void realmSet$userId(String value);
    void realmSet$username(String value);
    void realmSet$accountId(String value);
    void realmSet$address(String value);
    void realmSet$role(String value);
    void realmSet$swipeCode(String value);
    void realmSet$tokenValue(String value);
    void realmSet$refreshToken(String value);
    void realmSet$sessionKey(String value);
}
