package com.fensavo.TravelPuertoRicoAppFree;

/**
 * Adds nothing; every behaviour is inherited from MapScreen unchanged.
 */
public class MapScreenPortrait extends MapScreen {

}
