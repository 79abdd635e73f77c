package com.belrito.base.activity;

/**
 * Started with its extras by the blog links; the blog screens (C20) fill it.
 */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
}
