/*
 * Turns a link string into Intents for the app's screens. The link's path is scanned for segments
 * that match a LinkActions name, and each match starts a route whose value comes from the plain
 * segments after it. Each handled route maps to one activity, which gets the value as the
 * detail_view_article_id extra, and every query parameter is then copied onto every intent as a
 * string extra. A link with no matching segment opens in a web view screen instead, and a result
 * with no intents, or a NullPointerException while building them, returns null.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.albelix.achievements.presentation.AchievementDetailActivity;
import com.albelix.achievements.presentation.AchievementsActivity;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.shopFront.CompletedWorkoutsActivity;
import com.albelix.shopFront.FavListActivity;
import com.albelix.shopFront.LiveStreamViewAllActivity;
import com.albelix.shopFront.PlayListActivityDetail;
import com.albelix.shopFront.PlayListViewAllActivity;
import com.albelix.shopFront.RecentlyViewedActivity;
import com.albelix.shopFront.ShopFrontTabActivity;
import com.albelix.shopFront.TagListActivity;
import com.albelix.videoPlayer.VideoPlayerActivity;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UniversalLinkRouter {
  public static ArrayList<Intent> buildLinkIntents(Context context, String link) {
    ArrayList<LinkRoute> routes = new ArrayList<>();
    JSONObject queryParams = new JSONObject();
    Uri uri = Uri.parse(link);
    if (uri == null)
      return null; 
    Iterator<String> iterator = uri.getQueryParameterNames().iterator();
    while (iterator.hasNext()) {
      String name = iterator.next();
      try {
        // Only the first value of a repeated parameter is kept, because getQueryParameter returns
        // the first one; for example, ?tab=a&tab=b stores tab=a.
        queryParams.put(name, uri.getQueryParameter(name));
      } catch (JSONException jsonException) {
        jsonException.printStackTrace();
      } 
    } 
    int i = 0;
    LinkRoute linkRoute = null;
    // Once a known action is found, the following path segments become its value, up to the next
    // segment that names an action, which starts its own route
    while (i < uri.getPathSegments().size()) {
      String segment = uri.getPathSegments().get(i);
      // Segments before the first action are ignored, and when several plain segments follow one
      // action the last one wins: /video/12/34 gives a Video route with value 34, while
      // /video/12/tag/7 gives Video 12 and then Tags 7.
      if (linkRoute != null && LinkActions.fromString(segment) == null) {
        linkRoute.value = segment;
      } else if (LinkActions.fromString(segment) != null) {
        // fromString matches case-insensitively, so a segment such as VIDEO also starts a Video
        // route.
        linkRoute = new LinkRoute(LinkActions.fromString(segment), link);
        routes.add(linkRoute);
      } 
      i++;
    } 
    // With no recognised segment, the whole link opens in ActivityWebView through a WebModule
    // wrapped by Parceler. This path uses App.instance rather than the given context and skips the
    // query-parameter copying below.
    if (routes.size() == 0) {
      WebModule webModule = new WebModule();
      webModule.setWebViewUrl(link);
      Intent intent = new Intent(App.instance, ActivityWebView.class);
      intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, webModule));
      ArrayList<Intent> webIntents = new ArrayList<>();
      webIntents.add(intent);
      return webIntents;
    } 
    ArrayList<Intent> intents = new ArrayList<>();
    try {
      if (routes.size() == 0 && intents.size() == 0)
        return null; 
      for (int index = 0; index < routes.size(); index++) {
        Class<?> clazz;
        Intent intent;
        LinkRoute route = routes.get(index);
        String articleId = route.value;
        // Each handled action gives one activity with the route value, possibly null, as
        // detail_view_article_id. The three shopfront-with variants have no case, fall to default
        // and add no intent.
        switch (route.action) {
          default:
            continue;
          case Shopfront:
            clazz = ShopFrontTabActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case Collection:
          case ShopfrontWidget:
            clazz = PlayListViewAllActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case LivestreamCollection:
            clazz = LiveStreamViewAllActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case Video:
            clazz = PlayListActivityDetail.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case Player:
            clazz = VideoPlayerActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case Tags:
            clazz = TagListActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case CompletedWorkouts:
            clazz = CompletedWorkoutsActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case RecentlyViewed:
            clazz = RecentlyViewedActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case Fav:
            clazz = FavListActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          // An empty or missing badge id opens the achievements list, and any other value opens
          // that badge's detail screen; for example, /badgeConfig opens the list and
          // /badgeConfig/42 opens the detail.
          case BadgeConfig:
            String badgeId = route.value;
            if (badgeId != null && !badgeId.isEmpty()) {
              clazz = AchievementDetailActivity.class;
            } else {
              clazz = AchievementsActivity.class;
            } 
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          case MyBooking:
            clazz = MFBookingsListViewActivity.class;
            articleId = route.value;
            intent = new Intent(context, clazz);
            intent.putExtra("detail_view_article_id", articleId);
            intents.add(intent);
            continue;
          // Cart breaks out of the switch instead of continuing, so the lines after the switch run
          // only for Cart and open MFCartListActivity.
          case Cart:
            break;
        } 
        clazz = MFCartListActivity.class;
        articleId = route.value;
        intent = new Intent(context, clazz);
        intent.putExtra("detail_view_article_id", articleId);
        intents.add(intent);
      } 
    } catch (NullPointerException nullPointerException) {
      // Any NullPointerException while building drops every intent made so far and returns null.
      nullPointerException.printStackTrace();
      return null;
    } 
    // This is reached with no intents when every route was an action without a case; for example,
    // a link whose only action is shopfront-with-history.
    if (intents.size() <= 0)
      return null; 
    // Pass every query parameter on to each intent
    for (Intent intent : intents) {
      Iterator<String> keys = queryParams.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        try {
          // These extras are put after the route value, so a query parameter named
          // detail_view_article_id replaces the value taken from the path.
          intent.putExtra(key, (String)queryParams.get(key));
        } catch (JSONException jsonException) {}
      } 
    } 
    return intents;
  }
  
  /**
   * Each constant holds the exact path segment text that selects it, and fromString compares
   * against that text rather than the constant's name.
   */
  public enum LinkActions {
    LivestreamCollection("livestreams"),
    Shopfront("shopfront"),
    ShopfrontWidget("shopfront-widget"),
    Collection("collection"),
    Video("video"),
    Player("player"),
    Tags("tag"),
    ShopfrontWithDiscover("shopfront-with-discover"),
    ShopfrontWithHistory("shopfront-with-history"),
    ShopfrontWithDiscoverAndHistory("shopfront-with-discover-and-history"),
    CompletedWorkouts("completed_workouts"),
    RecentlyViewed("recently_viewed"),
    Cart("cart"),
    MyBooking("mybooking"),
    BadgeConfig("badgeConfig"),
    Fav("fav");
    
    private final String name;
    
    LinkActions(String name) {
      this.name = name;
    }
    
    /**
     * Checks the constants in declaration order with a case-insensitive match and returns the
     * first one found. Null or unmatched input gives null.
     */
    public static LinkActions fromString(String value) {
      if (value != null) {
        LinkActions[] actions = values();
        int count = actions.length;
        for (int index = 0; index < count; index++) {
          LinkActions linkActions = actions[index];
          if (value.equalsIgnoreCase(linkActions.name))
            return linkActions; 
        } 
      } 
      return null;
    }
    
    /**
     * Unlike fromString, this compares case-sensitively. Because it takes a String, it is a
     * separate method and not an override of Object.equals.
     */
    public boolean equals(String value) {
      return (value == null) ? false : this.name.equals(value);
    }
    
    /**
     * Returns the segment text rather than the constant name; for example, Tags gives tag.
     */
    @Override
    public String toString() {
      return this.name;
    }
  }
}
