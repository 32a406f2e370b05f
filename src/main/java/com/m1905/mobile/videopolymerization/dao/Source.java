package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

/**
 * Named by other holders of this package only; nothing reads or fills its fields.
 */
public class Source implements Serializable {
}
