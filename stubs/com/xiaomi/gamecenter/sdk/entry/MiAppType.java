// Stand-in for the Xiaomi game SDK's app type.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
	online
}
