/*
 * Immutable: result is final and set at construction, so every receiver of the event sees the same
 * outcome.
 */
package com.torteren.secondmoveliveproject.bean;

/** Posted when WeChat returns from a payment: result is true when it was paid. */
public class WxPayEvent {
    private final boolean result;

    public WxPayEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
