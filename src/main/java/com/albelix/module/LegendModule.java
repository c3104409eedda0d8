package com.albelix.module;

/**
 * A module that opens the Legend login; its provider ids name the Legend provider.
 */
public class LegendModule extends Module {
}
