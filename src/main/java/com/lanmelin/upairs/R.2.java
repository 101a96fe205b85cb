package com.lanmelin.upairs;

public final class R {
}
