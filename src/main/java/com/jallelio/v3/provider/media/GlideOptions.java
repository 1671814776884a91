package com.jallelio.v3.provider.media;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that Glide's annotation processor generates for the app (the processor
 * is not run in this build); GlideRequests keeps its default options in this type.
 */
public final class GlideOptions extends RequestOptions {
}
