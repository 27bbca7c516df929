/*
 * Same table-of-contents behaviour as Listest, inherited without changes.
 */
package com.fensavo.TravelPuertoRicoAppFree;

public class ListestPortrait extends Listest {
  
}
