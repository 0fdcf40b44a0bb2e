package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for WorldGuard's StateFlag: a region flag (the stand-in knows none).
 */
public class StateFlag {
}
