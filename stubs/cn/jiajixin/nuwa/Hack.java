package cn.jiajixin.nuwa;

/**
 * Stand-in for the hotfix library's marker class: every constructor references it so that
 * patched classes can be loaded. It does nothing.
 */
public class Hack {
}
