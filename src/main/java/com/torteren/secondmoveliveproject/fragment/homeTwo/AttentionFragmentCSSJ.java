package com.torteren.secondmoveliveproject.fragment.homeTwo;

/** The same list of followed people, under the name its view binder gives it. */
public class AttentionFragmentCSSJ extends AttentionFragment {
}
