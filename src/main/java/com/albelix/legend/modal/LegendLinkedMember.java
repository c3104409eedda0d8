package com.albelix.legend.modal;

/**
 * A member linked to the signed-in Legend account (App.legendMembers); the list is emptied when
 * the Legend user is removed.
 */
public class LegendLinkedMember {
}
