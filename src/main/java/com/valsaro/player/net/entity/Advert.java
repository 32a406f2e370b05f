package com.valsaro.player.net.entity;

/**
 * A pause advert handed to the host; the code only passes lists of them on.
 */
public class Advert {
}
