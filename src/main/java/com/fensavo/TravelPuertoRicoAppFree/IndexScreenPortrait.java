package com.fensavo.TravelPuertoRicoAppFree;

/**
 * Adds nothing; every behaviour is inherited from IndexScreen unchanged.
 */
public class IndexScreenPortrait extends IndexScreen {

}
