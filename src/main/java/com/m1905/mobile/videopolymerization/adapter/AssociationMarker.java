/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.m1905.mobile.videopolymerization.adapter;

class AssociationMarker {
}
