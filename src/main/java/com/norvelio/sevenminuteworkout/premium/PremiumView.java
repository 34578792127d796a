package com.norvelio.sevenminuteworkout.premium;

/**
 * The screen that billing reports the item's price to.
 */
public interface PremiumView {
    void setStatusText(String itemPrice);
}
