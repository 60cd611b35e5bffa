package com.app.atlas;

public final class R$color {
}
