package com.destroystokyo.paper;

/**
 * Stand-in for Paper's ParticleBuilder: only a marker, its presence on the class path means Paper.
 */
public class ParticleBuilder {
}
