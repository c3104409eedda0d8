// Stand-in for the interface Realm's annotation processor generates for com.albelix.personalComm.PCMessageSyncHistory: its realmGet$/realmSet$ pairs.
package io.realm;

public interface com_albelix_personalComm_PCMessageSyncHistoryRealmProxyInterface {
    String realmGet$conversationId();
    String realmGet$lastMessageFetchTime();
    String realmGet$userConversationId();
    String realmGet$userId();
    void realmSet$conversationId(String conversationId);
    void realmSet$lastMessageFetchTime(String lastMessageFetchTime);
    void realmSet$userConversationId(String userConversationId);
    void realmSet$userId(String userId);
}
