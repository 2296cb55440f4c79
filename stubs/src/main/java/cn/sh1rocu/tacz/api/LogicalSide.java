// Stand-in for TaCZ's (Fabric port) LogicalSide.
package cn.sh1rocu.tacz.api;

public enum LogicalSide { CLIENT, SERVER }
