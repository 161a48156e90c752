// 动画播放

public final class AnimationPlayer
{

	LevelData source = null;

	int currentFrame;

 //当前播放的动画序列下标
 int sequenceIndex;
	// 在当前动画序列中的第几帧
	int step;
// 当前动画序列的帧数个数 = pages[sequenceIndex].length
	int length;

	//该动画是不是播放完
	boolean finished;
//当前播放的分组序号
	int groupIndex;
// 偏移
	int offsetX;
	int offsetY;
	int offsetBase;

	int pad1;
	int pad2;
	int pad3;
	int pad4;
	int pad5;
	int pad6;

	boolean visible = true;

	byte flags;

	int tick;

	boolean mirror = false;

	short[] partX;
	short[] partY;

	short[] partZ;



	public AnimationPlayer()
	{
	}

	public AnimationPlayer(int group, int frameId )
	{
		this ( );
		bindGroup(group, frameId);
	}


 	final void bindGroup(int group , int frameId)
	{
//		先输入组编号再输入对应的数据包编号
		groupIndex = group;
		// Takes the frame set from the shared RenderUtil.frameSets table, so RenderUtil.loadFrame
		// must have filled that slot first; the group index is only stored.
		source = RenderUtil.frameSets[frameId];
	}

//	设置开始播放的起结动画序列的下标
	final void reset(int sequence)
	{
//		该动画是不是播放完
		finished = false;

		// A negative sequence empties the player without touching source. The next advance() then
		// marks it finished and returns -1.
		if (sequence < 0)
		{
			sequenceIndex = -1;
			length = 0;
			step = -1;

			currentFrame = -1;
			return;
		}
//	设置当前播放的动画播放分组
		sequenceIndex = sequence;
//		设置需要播放动画的总帧数
		length = source.pages[sequenceIndex].length;
		step = 0;
//		当前播放的帧号
		currentFrame = source.getPage(sequenceIndex, step);
//		取当前帧的部件数据
		loadPart(currentFrame);

	}

	final void setOffset(int x, int y)
	{
		offsetX = x;
		offsetY = y;
	}

//	获得当前帧的部件数据
	final void loadPart(int frame)
	{
	//	帧号小于0时，返回
		if (frame < 0)
		{
			return;
		}
		partX = source.groupsJ[frame];
		partY = source.groupsK[frame];
		partZ = source.groupsL[frame];
	}

//	绘制当前动画中的一帧图片
	public final void draw(int renderX, int renderY )
	{
//		绘制动画
		source.drawGroup(offsetX - renderX, offsetY - renderY, currentFrame, mirror);

		// Drawing comes before advancing, so each draw shows the current frame and then steps on
		// to the next one.
		advance();

	}

	final int advance()
	{
//当前播放步骤<0 或者 当前帧<0		
		if (step < 0 || currentFrame < 0)
		{
				length = 0;
				step = -1;
				currentFrame = -1;
				finished = true;
				return currentFrame;
			
		}

		step++;
//		当前播放帧数超过最大帧数时，停在最后一帧
		if (step >= length)
		{
			// Past the end the step is pulled back, so the last frame repeats on every later call.
			// For example, length 3 gives steps 0, 1, 2, 2, 2.
			step--;
//			阶段性播放完成
			finished = true;
		}

		currentFrame = source.getPage(sequenceIndex, step);
		loadPart(currentFrame);
		return currentFrame;
	}
}
