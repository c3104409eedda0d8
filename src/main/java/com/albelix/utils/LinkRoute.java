/*
 * Pairs a link action with the link it came from; value stays null until a caller sets it after
 * construction.
 */
package com.albelix.utils;

/**
 * One action found in a link's path, with the path segment after it as its value.
 */
public class LinkRoute {
    public final UniversalLinkRouter.LinkActions action;
    public final String link;
    public String value;

    public LinkRoute(UniversalLinkRouter.LinkActions action, String link) {
        this.action = action;
        this.link = link;
    }
}
