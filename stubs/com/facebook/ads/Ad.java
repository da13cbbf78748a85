// Plain stand-in for Facebook's Audience Network SDK, which isn't served here.
package com.facebook.ads;

public interface Ad {
}
