package com.ixtalor.qingkcloud.bean;

/**
 * A lottery or image-text live detail answer's results; the same shape as a campaign's.
 */
public class LotteryBean extends Campaign {
}
