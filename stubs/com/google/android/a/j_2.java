// Stand-in for the media library's format (not in this project): its MIME type and subsample offset.
package com.google.android.a;

public final class j_2 {

  public final String e;
  public final long w;

  public j_2(String mimeType, long subsampleOffsetUs) {
    this.e = mimeType;
    this.w = subsampleOffsetUs;
  }
}
