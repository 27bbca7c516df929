package com.fensavo.TravelPuertoRicoAppFree;

/**
 * Adds nothing; every behaviour is inherited from TravelApp unchanged.
 */
public class TravelAppPortrait extends TravelApp {

}
