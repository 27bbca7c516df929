package com.fensavo.TravelPuertoRicoAppFree;

/**
 * The A-Z index screen: the page viewer on the index page that extra "url" names.
 */
public class IndexScreen extends TravelApp {

}
