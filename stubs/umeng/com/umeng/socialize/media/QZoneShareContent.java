/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
