/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.m1905.mobile.videopolymerization.adapter;

class EmptyMarker {}
