package com.jetbrains.codec;

/** Makes the values of one codec type; its members are reached through member ids. */
abstract class Factory {
}
