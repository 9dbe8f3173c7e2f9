// Replacement for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator), written from
// its callers: which edge of the title a badge rule measures from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /**
     * Only four anchors here; MagicIndicator's BadgeAnchor has more, such as content edges and
     * centres.
     */
    LEFT, TOP, RIGHT, BOTTOM
}
