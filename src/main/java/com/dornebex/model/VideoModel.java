package com.dornebex.model;

/**
 * The element type of NewsModel's video list; nothing reads or sets a member of it.
 */
public class VideoModel {
}
