package com.lanmelin.upairs.widget;

/**
 * AnimatedExpandableListAdapter中一个分组的动画状态
 */
class GroupInfo {
	// 是否正在展开或收起
	boolean animating = false;
	// true为展开，false为收起
	boolean expanding = false;
	// 从第几个子项开始参与动画
	int firstChildPosition;
	// 动画当前高度，-1表示未记录
	int animatedHeight = -1;
}
