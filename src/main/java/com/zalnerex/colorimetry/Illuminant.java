/*
 * Names nine illuminants as constants, with no attached data or behaviour.
 */
package com.zalnerex.colorimetry;

@Deprecated
enum Illuminant {

   A
 
 , C

 , D65

 , F2

 , TL4

 , UL300

 , D50

 , D60

 , D75

   ;
}
