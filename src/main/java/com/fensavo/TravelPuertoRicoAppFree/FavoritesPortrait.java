package com.fensavo.TravelPuertoRicoAppFree;

/**
 * Adds nothing; every behaviour is inherited from Favorites unchanged.
 */
public class FavoritesPortrait extends Favorites {

}
