/*
 * Holds the animation path strings that PathLoader.loadAnimationByLocal fills at run time. Every
 * public field here is matched by its name against the AnimationConfig file. The loader takes the
 * entry from the device language's section when present, and the DEFAULT section otherwise. Until
 * that call runs each field is null, and a name with no entry in either section is set to null.
 * Renaming a field therefore breaks its lookup unless the config key is renamed too.
 */
package bros.world.adventure.resource;

public class AnimationPath {

    /**
     * The small, big and super forms for moving, standing and climbing are separate keys, so each
     * size needs its own config entry.
     */
    public static String smallMaxMoving;

    public static String bigMaxMoving;

    public static String superMaxMoving;

    public static String smallMaxStand;

    public static String bigMaxStand;

    public static String superMaxStand;

    public static String smallMaxClimb;

    public static String bigMaxClimb;

    public static String superMaxClimb;

    /**
     * 小max荡藤
     */
    public static String smallMaxSwingClimb;

    /**
     * 中max荡藤
     */
    public static String bigMaxSwingClimb;

    /**
     * 大max荡藤
     */
    public static String superMaxSwingClimb;

    /**
     * 小max在管道里
     */
    public static String smallMaxInPipe;

    /**
     * 中max在管道里
     */
    public static String bigMaxInPipe;

    /**
     * 大max在管道里
     */
    public static String superMaxInPipe;

    public static String maxThrowAxe;

    public static String smallMaxRip;

    public static String maxBlink;

    /**
     * skullWalk and skullRun are separate keys, so each must be listed on its own.
     */
    public static String skullWalk;

    public static String skullRun;



    /**
     * 小乌龟
     */
    public static String snailmove;

    /**
     * The four map directions are read independently; one missing from the config leaves only that
     * field null.
     */
    public static String mapMaxDown;

    public static String mapMaxLeft;

    public static String mapMaxRight;

    public static String mapMaxUp;

    /**
     * 乌龟
     */
    public static String snailshell;

    public static String smartShell;

    /**
     * 乌龟
     */
    public static String smartSnail;

    /**
     * 蛇
     */
    public static String snakemove;


    /**
     * 唱歌鲸鱼
     */
    public static String fish;

    /**
     * 拿鱼叉的鱼人
     */
    public static String swordFish;

    /**
     * 水波
     */
    public static String oasisWaterDrop;

    /**
     * 曲线水波
     */
    public static String seaWaterDrop;

    /**
     * 曲线大海
     */
    public static String seaWater;

    /**
     * 鲸鱼回头
     */
    public static String fishTurnDown;

    /**
     * 鋸齒蟲
     */
    public static String spineWorm;

    /**
     * 怪物吐刺
     */
    public static String cactusKingArm;


    /**
     * 青色鬼火 头
     */
    public static String blueFireHead;

    /**
     * 青色鬼火 尾巴
     */
    public static String blueFireTail;

    /**
     * 浮空乌龟
     */
    public static String flySnail;


    /**
     * 怪物吐刺(釋放前)
     */
    public static String cactusKingSmoke;

    /**
     * 蜘蛛怪
     */
    public static String spider;

    /**
     * 火焚蜘蛛怪
     */
    public static String spiderKing;

    /**
     *石頭怪行走
     */
    public static String stoneMonsterWalk;

    /**
     * 石頭怪擲石頭
     */
    public static String stoneMonsterThrow;
    /**
     * 木乃依人行走
     */
    public static String boomerangsMonsterWalk;

    /**
     * 木乃依人擲迴旋鏢
     */
    public static String boomerangsMonsterThrow;


    /**
     * 大砲成長及噴砲
     */
    public static String cannonFire;


    /**
     * 磚塊閃動效果
     */
    public static String brickShine;

    /**
     * 鎬頭閃動效果
     */
    public static String axeHit;

    /*
     * 创建泡泡水中的动画路径
	 */
    public static String waterDrop;

    public static String smoke;

    /*
     * 创建软件定义的max死后头出现的动画路径
	 */
    public static String reviveHead;

    /*
     * 管中效果
	 */
    public static String inPipeEffect;

    /*
     * 创建软件定义的棒球球路径
	 */
    public static String baseball;

    /*
     * 创建Levelcreater中的棒球城主的动画路径
	 */
    public static String bossFly;

    public static String bulletEffect;

    /**
     * Like every field here, dailyGet has no value in code and depends entirely on
     * AnimationConfig.
     */
    public static String dailyGet;

    /**
     * 吃到轉珠之珠球效果
     */
    public static String coinBlink;

    /**
     * 吃幣效果
     */
    public static String pickCoinEffect;

    /// 計分板及結束畫面按鈕出現效果
    public static String playButtonOut;

    /// 按過的按鈕出現效果
    public static String cannotPlayButtonOut;

    /// 點亮按鈕效果
    public static String lightOnButtonEffect;

    /// 蜂鳥
    public static String hornet;

    /// 雲朵豬
    public static String cloudPig;

    public static String spearShine;

    public static String swamp;

    /// 打開彈起等像
    public static String spring;

    /// 開箱子發亮效果
    public static String boxOpenShing;

}
