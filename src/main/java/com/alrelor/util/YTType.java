package com.alrelor.util;

/**
 * What a row of the player lists stands for: a whole playlist or one video.
 */
public enum YTType {
    PLAYLIST, VIDEO
}
