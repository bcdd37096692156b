/*
 * Central constants for talking to an x8 DSP. They include int command codes in E_CmdCode, int
 * constant groups such as HLP_SLOPE, filtertype and SpeakerLocation, and limits such as the filter
 * count. It also holds static parameter objects that are built when the class loads and shared by
 * every caller. CommSPI_MakeCrc writes a packet's Crc, and PackCheckCrc recomputes the identical
 * sum to verify it, so the two must change together. Most nested classes only group constants;
 * s_dsdparam and the inner AppInfo are data holders.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.dsp.x8_ext.gcsx_param_x8_ext;
import com.jalvavia.dsp.x8_ext.gcsx_scene_x8_ext;

public class DSP {
    /**
     * This is the number of payload words both checksum routines add up. getLoadDataAsIntArray
     * must return at least this many ints or the loops throw ArrayIndexOutOfBoundsException, and
     * words past index 11 are never covered by the checksum.
     */
    public static final int PackDataSize = 12;
    public static final int CommSpiCode = -1091567904;
    public static final int X8Version = 538444036;
    /**
     * These objects are built once, when DSP is first initialized, and all callers share them. The
     * fields are public and not final, so assigning a new object leaves anyone holding the old
     * reference working on a different instance.
     */
    public static gcsx_device_info device_info = new gcsx_device_info();
    /**
     * x8, x8_tmp, x8_default and x8_direct_pass are four distinct gcsx_param objects, so writing
     * into one changes none of the others unless some code copies between them.
     */
    public static gcsx_param x8 = new gcsx_param();
    public static gcsx_param x8_tmp = new gcsx_param();
    public static gcsx_param x8_default = new gcsx_param();
    public static gcsx_param x8_direct_pass = new gcsx_param();
    public static gcsx_param_x8_ext x8_ext = new gcsx_param_x8_ext();
    public static gcsx_scene_x8_ext scene_ext = new gcsx_scene_x8_ext();
    public static gcsx_x8_helper x8_helpr = new gcsx_x8_helper();
    /**
     * Codes are grouped by their top bytes: 0x1712, 0x18, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70, 0x80
     * and 0x90. A new code must not reuse a value already here, because two case labels with the
     * same constant in one switch do not compile.
     */
    public static class E_CmdCode{
        public static final int CmdCode_APP_Getversion = 0x60000300;//获取app版本
        public static final int CmdCode_AMP_GetInfo = 0x60000200;//获取机器信息，型号信息等
        public static final int CmdCode_APP_GetModelInfo = 0x60000301;//获取机型信息
        public static final int CmdCode_None                 = 0;//无效命令
        /**
         * Remote upgrade codes run from 0x60000100 to 0x60000105, and the local ones below run
         * from 0x60000001 to 0x60000005. Their low bytes do not line up: Reset is 0x103 remotely
         * but 0x04 locally.
         */
        public static final int CmdCode_Remote_Iap_SendCode   = 0x60000100;//ENA220向REMOTE发送升级文件
        public static final int CmdCode_Remote_Iap_SendAppinfo = 0x60000101;//ENA220向REMOTE发送升级文件信息
        public static final int CmdCode_Remote_Iap_Reset       = 0x60000103;//ENA220向REMOTE发送重启命令
        public static final int CmdCode_Remote_Iap_GetStatus   = 0x60000104;//ENA220向REMOTE请求升级状态
        public static final int CmdCode_Remote_Iap_TimeOut     = 0x60000105;//ENA220向REMOTE请求升级超时信息

        public static final int CmdCode_Remote_Iap_GetCrc       =0x60000102;//ENA220向REMOTE发送升级文件CRC
        public static final int CmdCode_Remote_GetDSPParam      =0x60000120;//REMOTE向ENA220发送获取DSP参数命令
        public static final int CmdCode_Remote_GetEnhanceSc     =0x60000121;//REMOTE向ENA220发送增强场景命令

        /**
         * Settings codes count up from 0x50000001, and CmdCode_SetupRead and CmdCode_SetupSave
         * further down continue the run at 0x50000005 and 0x50000006.
         */
        public static final int CmdCode_Setting_RequestIpaddr   =0x50000001;
        public static final int CmdCode_Setting_SaveIpaddr      =0x50000002;
        public static final int CmdCode_Setting_RequestDeviceInfo   =0x50000003;
        public static final int CmdCode_Setting_SaveDeviceInfo      =0x50000004;

        public static final int CmdCode_Iap_SendCode             =0x60000001;//发送升级文件
        public static final int CmdCode_Iap_SendAppinfo          =0x60000002;//发送升级文件信息
        public static final int CmdCode_Iap_Reset                =0x60000004;//发送重启命令
        public static final int CmdCode_Iap_GetStatus            =0x60000005;//请求升级状态
        public static final int CmdCode_Iap_GetCrc               =0x60000003;//发送升级文件CRC

        public static final int CmdCode_Connect_Mode_PANEL      =0x40000001;
        public static final int CmdCode_Connect_Mode_USB        =0x40000002;
        public static final int CmdCode_Connect_Mode_LAN        =0x40000003;
        public static final int CmdCode_Connect_Mode_WDU         = 0x40000004;//连接模式为无线显示单元



        /**
         * The 0x3000000x run covers 1 through 9 without gaps. CmdCode_CrcError sits numerically in
         * the 0x1712 group even though it is declared here.
         */
        public static final int CmdCode_CheckSysStartup         = 0x30000001;//检查前面板启动
        public static final int CmdCode_CheckDspStatus          = 0x30000002;//查询DSP状态
        public static final int CmdCode_SetDspRun               = 0x30000003;//启动DSP
        public static final int CmdCode_DspRequestParam         = 0x30000004;//向DSP索要初始化数据
        public static final int CmdCode_DspRunning              = 0x30000005;//DSP运行状态，用来发送DSP状态信息 
        public static final int CmdCode_Watch                   = 0x30000006;//用来监视前面板命令
        public static final int CmdCode_DemoRestart             = 0x30000007;//DSP监视前面板未启动
        public static final int CmdCode_SetDsp_ValueIni         = 0x30000008;//向DSP索要初始化数据
        public static final int CmdCode_DspRequestStart         = 0x30000009;//启动DSP
        public static final int CmdCode_CrcError                = 0x17120000;

        
        public static final int CmdCode_RestoreFactorySetting     = 0x18000001;//恢复设置
        /**
         * Speaker test and RTA codes share the 0x2000 prefix with the FxParam codes. Together with
         * CmdCode_FxParam_InLevelHighLow they take every value from 0x20000001 to 0x20000023, so
         * the next free value in that range is 0x20000024.
         */
        public static final int CmdCode_Rta_ReadFreqAmps          = 0x20000016;//读RTA数据
        public static final int CmdCode_SpeakerTest_Read_FreqAmp      = 0x20000015;//读取扫频数据
        public static final int CmdCode_SpeakerTest_Read_phasedata    = 0x20000011;//读取相位数据
        //Speaker Test Start
        public static final int CmdCode_SpeakerTest_Read_distance     = 0x20000010;
        public static final int CmdCode_SpeakerTest_Start_DelayPhase  = 0x2000000D;
        public static final int CmdCode_SpeakerTest_Busy_DelayPhase   = 0x2000000E;
        public static final int CmdCode_SpeakerTest_Complete_DelayPhase= 0x2000000F;
        public static final int CmdCode_SpeakerTest_Start_FreqSweep     = 0x20000012;
        public static final int CmdCode_SpeakerTest_Busy_FreqSweep      = 0x20000013;
        public static final int CmdCode_SpeakerTest_Complete_FreqSweep  = 0x20000014;
        public static final int CmdCode_SpeakerTest_Over                = 0x20000017;
        //Speaker Test End

        public static final int CmdCode_FxQueryNew                     = 0x20000001;// PC非文件方式获得Dsp信息
        public static final int CmdCode_FxParam_MainVols               = 0x20000002;// 主音量级别
        public static final int CmdCode_FxParam_Mixing_Enable          = 0x20000003;// 混音参数开或关
        public static final int CmdCode_FxParam_Mixing_Levels          = 0x20000004;// 混音级别参数
        public static final int CmdCode_FxParam_Filter_Peak            = 0x20000005;// 峰值滤波器
        public static final int CmdCode_FxParam_Filter_Hpf             = 0x20000006;// 高通滤波器
        public static final int CmdCode_FxParam_Filter_Lpf             = 0x20000007;// 低通滤波器
        public static final int CmdCode_FxParam_BBE_Mode               = 0x2000000A;// BBE 模式
        public static final int CmdCode_FxParam_BBE_Coef               = 0x2000000B;// BBE 参数
        public static final int CmdCode_FxParam_ChnVol                 = 0x20000009;
        public static final int CmdCode_FxParam_Delay                  = 0x20000008;
        public static final int CmdCode_FxParam_AllChnVol              = 0x2000001C;
        public static final int CmdCode_EqMode                         = 0x2000000C;// EQ 模式，开或关
        public static final int CmdCode_FxParam_InSrcPriorty           =0x20000020;   //输入源优先级设置
        public static final int CmdCode_FxParam_EnhanceSc              =0x20000021;  //增强场景 
        public static final int CmdCode_FxParam_Noisegate              =0x20000022;  //静音实现方式
        public static final int CmdCode_FxParam_ResetEq                =0x20000023; //Reset EQ 参数
        public static final int CmdCode_SetOP_RTA                      =0x2000001D; //SetOP_RTA 参数
        public static final int CmdCode_SetOP_ADJ                      =0x2000001E; //SetOP_ADJ 参数
        public static final int CmdCode_FxParam_InputVols              =0x2000001F; //输入源增益值参数
        public static final int CmdCode_FxParam_VolSet                 =0x20000018; //媒体播放的音量参数
        public static final int CmdCode_FxParam_SelSource              =0x2000001A; //选择输入源
        public static final int CmdCode_FxParam_SetSpeakerType         =0x2000001B;

        /**
         * As Java int literals these are negative: 0x90000001 is -1879048191 and 0x80000001 is
         * -2147483647. Equality tests still work, but ordering comparisons, or widening to long
         * without masking with 0xFFFFFFFFL, treat them as negative.
         */
        public static final int CmdCode_DSD_GetSceneEnable_SceneIndex  = 0x90000001;//DSD获取场景的IDX和场景的Enable
        public static final int CmdCode_DSD_GetMainVolOut              = 0x90000002;//DSD获取主音量信息
        public static final int CmdCode_DSD_GetChnVolOut               = 0x90000003;//DSD获取通道音量信息
        public static final int CmdCode_DSD_GetInSource                = 0x90000004;//DSD获取输入源信息
        public static final int CmdCode_Info_GetVersion                = 0x80000001;

        /**
         * This block, with the entries below it, uses every value from 0x17120051 to 0x17120063,
         * declared out of numeric order, so the next free code is 0x17120064.
         */
        public static final int CmdCode_AllParamFrDsp          = 0x17120051;
        public static final int CmdCode_AllParamToDsp          = 0x17120052;
        public static final int CmdCode_AllParamToHid          = 0x17120053;
        public static final int CmdCode_ParamReset          = 0x17120057;
        public static final int CmdCode_DspReset            = 0x17120056;
        public static final int CmdCode_ParamMode_Call      = 0x17120058;
        public static final int CmdCode_ParamMode_SaveTo    = 0x17120059;
        public static final int CmdCode_ParamMode_SelIndex  = 0x1712005a;
        public static final int CmdCode_ParamMode_Del       = 0x1712005b;
        public static final int CmdCode_AllParamHidSaveToDsp= 0x17120054;
        public static final int CmdCode_AllParamHidSaveCurrent= 0x17120055;
        public static final int CmdCode_SetupRead=0x50000005;
        public static final int CmdCode_SetupSave=0x50000006;
        public static final int CmdCode_AllParamSettingToHid=0x1712005f;   //All Param Setting to HID

        public static final int CmdCode_FxParam_SceneReadIdx          =0x17120060; //Scene信息 通过USB读到PC端 Idx
        public static final int CmdCode_FxParam_SceneRead             =0x17120062; //Scene信息 通过USB读到PC端
        public static final int CmdCode_FxParam_SceneWriteIdx         =0x17120061;
        public static final int CmdCode_FxParam_SceneWrite            =0x17120063;
        public static final int CmdCode_FxParam_TransferIdx           =0x1712005c;
        public static final int CmdCode_FxParam_TransferRead          =0x1712005d;
        public static final int CmdCode_FxParam_TransferWrite         =0x1712005e;
        /**
         * 0x20000019 belongs to the 0x2000 parameter range even though it is declared among the
         * 0x1712 codes.
         */
        public static final int CmdCode_FxParam_InLevelHighLow      =0x20000019; //输入源增益值 Low 高 
   

        public static final int CmdCode_Activator_SendActivator= 0x70000001;
        public static final int CmdCode_Activator_SendAppInfo   = 0x70000002;
        public static final int CmdCode_Activator_GetUID        = 0x70000003;
        public static final int CmdCode_Activator_GetStatus     = 0x70000004;
        public static final int CmdCode_Activator_Reset         = 0x70000005;

        /**
         * Each SEG value equals the first code of a group. SEG3 is CmdCode_CheckSysStartup, SEG4
         * is CmdCode_Connect_Mode_PANEL, SEG5 is CmdCode_Setting_RequestIpaddr and SEG6 is
         * CmdCode_Iap_SendCode. A test against SEG3 therefore matches the same packets as one
         * against CmdCode_CheckSysStartup, and the two cannot both be case labels in one switch.
         */
        public static  final int SEG3          = 0x30000001;
        public static  final int SEG4          = 0x40000001;
        public static  final int SEG5          = 0x50000001;
        public static  final int SEG6          = 0x60000001;
    }

    /**
     * This equals the 31 entries of DSP_DEFAULT.freqs, indexes 0 to 30. DSP_DEFAULT.geq_param_ini
     * reads freqs up to this bound, so it throws ArrayIndexOutOfBoundsException if this exceeds
     * that table's length.
     */
    public static final int FilterCountMax =31;
    
    public static final int INPUT_COUNT    = 14;    //输入源个数
    public static final int OUTPUT_COUNT   = 12;    //输出通道个数
    public static final int OUTPUT_2CH     = 2;     //输出2通道
    
    public static final int SCENELISTCOUNT = 10;
    public static final int SUB_VOL_MAX_FOR_DSD     =   0;
    public static final int SUB_VOL_MIN_FOR_DSD     =   -40;

    /**
     * Each slope value is its dB figure divided by 6, so SLOPE_24dB is 24 / 6 = 4. SLOPE_MAX (9)
     * is one past the last value. PF_K below uses the same numbering, value for value.
     */
    public static class HLP_SLOPE{
        
        public static final int SLOPE_OFF =0;
        public static final int SLOPE_6dB =1;
        public static final int SLOPE_12dB=2;
        public static final int SLOPE_18dB=3;
        public static final int SLOPE_24dB=4;
        public static final int SLOPE_30dB=5;
        public static final int SLOPE_36dB=6;
        public static final int SLOPE_42dB=7;
        public static final int SLOPE_48dB=8;
        public static final int SLOPE_MAX=9;

    }
    /**
     * Values run from 0 to 14 without gaps, and FT_COUNT is 15, the number of types.
     */
    public static class filtertype
    {
        public static final int
            FT_PEAK   =0,
            FT_LS      =1,
            FT_HS      =2,
            FT_HPF     =3,
            FT_LPF     =4,
            FT_BPF_CF  =5,
            FT_BPF_CP  =6,
            FT_NF      =7,
            FT_APF     =8,
            FT_HP_ButterW=9,
            FT_HP_Bessel=10,
            FT_HP_LinkwizRilay=11,
            FT_LP_ButterW=12,
            FT_LP_Bessel=13,
            FT_LP_LinkwizRilay=14,
            FT_COUNT   =15;
    }
    public static final float HLPF_QS_TYPERATE = 0.013f;
    /**
     * SLOPE_Q holds the same float as _SQRT2D2, 0.70710677, which is 1/√2 to float precision.
     * DSP_DEFAULT uses SLOPE_Q as the default QS of both edge filters.
     */
    public static final float _SQRT2D2 = 0.70710677f;
    public static final float SLOPE_Q =0.70710677f;
    /**
     * These are 31 and 32, the two indexes right after the peak filter indexes 0 to 30.
     */
    public static final int EQ_FILTER_HP = 31;
    public static final int EQ_FILTER_LP = 32;

    public static final int COMM_CODE=0x5308BEEF;

    // checksum: sum of the comm code, command code and payload words
    public static void CommSPI_MakeCrc(struct_CommPack P) {
        // The sum is kept in a long, so adding the fourteen int terms cannot overflow; only the
        // final cast reduces it. The method overwrites P.Crc, so it must run after CmdCode and the
        // payload are final.
        long crcsum=P.CommCode + 0;
        crcsum+=P.CmdCode;
        int[] data=P.getLoadDataAsIntArray();
        for(int i=0;i<PackDataSize;i++)
        {
            // Each word is sign-extended, so a payload word of -1 lowers the sum by 1. After the
            // cast to int this equals adding 0xFFFFFFFF modulo 2^32.
            crcsum+=(long)data[i];
        }
        // The cast keeps the low 32 bits. For example, CommCode 1, CmdCode 2 and twelve words of 1
        // sum to 15, so Crc is 15; a sum of 0x100000005 gives Crc 5.
        P.Crc = (int) (crcsum&0xFFFFFFFF);
    }

    /**
     * Returns 1 when the stored Crc matches a freshly computed sum and 0 otherwise, rather than a
     * boolean. The sum must be built exactly as in CommSPI_MakeCrc, or valid packets fail this
     * check.
     */
    public static int PackCheckCrc(struct_CommPack P)
    {
        int r=0;
        long crcsum=P.CommCode + 0;
        crcsum+=P.CmdCode;
            int[] data=P.getLoadDataAsIntArray();
        for(int i=0;i<PackDataSize;i++)
            {                
                crcsum+=(long)data[i];
            }   
        // Both sides are compared as ints, and the right side is the same low-32-bit value that
        // CommSPI_MakeCrc stores.
        if(P.Crc==(int)(crcsum&0xFFFFFFFF))
        {
            r=1;
        }
        return r;
    }
    public static class dsp_type
    {
        public static final int dsp_21xxx = 0;
        public static final int dsp_21488 = 1;
        public static final int dsp_1452  = 2;           
        public static final int dsp_6288  = 3;
        public static final int dsp_max   = 4;
    }
    /**
     * CustomerType, IST, SpeakerLocationX and s_dsdparam are declared without static. Their
     * constants are still reached as DSP.IST.IST_BT with no DSP object, but constructing
     * s_dsdparam needs an enclosing DSP instance. CT_Max (2) is the count.
     */
    public class CustomerType
        {
            public static final int CT_Venom=0;
            public static final int CT_Gtep=1;
            public static final int CT_Max=2;
        } 

    /**
     * These carry the same values, one for one, as InputSourceType below; IST_Count and IST_MAX
     * are both 5.
     */
    public class IST
    {
        public static final int IST_HiIn=0;
        public static final int IST_LoIn=1;
        public static final int IST_BT=2;
        public static final int IST_SPDIF=3;
        public static final int IST_DSD=4;              
        public static final int IST_Count=5;
    }
    public static class PF_K
    {
        public static final int
                PFK_NONE  =0,
                PFK_6db   =1,
                PFK_12db  =2,
                PFK_18db  =3,                 
                PFK_24db  =4,                  
                PFK_30db  =5,                  
                PFK_36db  =6,                  
                PFK_42db  =7,
                PFK_48db  =8,
                PFK_COUNT =9;
    }
    public static class RelayState
        {
            public static final int RS_LowInput=0;
            public  static final int RS_HiInput=1;
            public static final int RS_Off=2;
            public  static final int RS_MAX=3;  
        }
        /**
         * Codes 0 to 18 match SpeakerLocation one for one: FL_TW and SL_FrontLeftTW are both 3,
         * and SUB2 and SL_Sub2 are both 18. SpeakerLocation adds 19 to 24 and SL_MAX.
         */
        public class SpeakerLocationX
        {
            public static final int NOTUSED=0;//无输出
            public static final int FL_FULL=1;//满频
            public static final int FR_FULL=2;
            public static final int FL_TW=3;
            public static final int FR_TW=4;
            public static final int FL_MR=5;
            public static final int FR_MR=6;
            public static final int FL_WF=7;
            public static final int FR_WF=8;
            public static final int RL_FULL=9;
            public static final int RR_FULL=10;
            public static final int RL_TW=11;
            public static final int RR_TW=12;
            public static final int RL_MR=13;
            public static final int RR_MR=14;
            public static final int RL_WF=15;
            public static final int RR_WF=16;
            public static final int SUB1=17;       
            public static final int SUB2 =18;
        }
        /**
         * Write is 0 even though Read and Delete are listed first, and PCT_MAX (3) is the count.
         */
        public static class ParaCtrlType
        {
            public  static final int PCT_Read=1;        //读取参数
            public  static final int PCT_Delete=2;      //删除参数
            public  static final int PCT_Write=0;       //写入参数
            public static final int PCT_MAX=3;  
            
        }
        public static class LanguageType
        {
            public static final int LT_English =0; //英文  
            public static final int LT_Chinese =1; //中文 
            public static final int LT_Max=2;
        }
        /**
         * A plain holder with public fields. reserver is sized to 6 ints, and every other field
         * starts at Java's default of 0.
         */
        public class s_dsdparam
        {
            public int Version; 
            public int InSourceIdx; 
            public int SceneIndex;
            public int SceneEnable;
            public float vol_input;
            public float vol_output ;
            public float on_input ;
            public float on_output ;
            public int SUB_Vol ;
            public int frameend ;
            public int reserver[];
            public s_dsdparam()
            {
                reserver=new int[6];
            }
        }
        public static class InputSourceType
        {
            public static final int IST_HiIn=0;
            public static final int IST_LoIn=1;
            public static final int IST_BT  =2;
            public static final int IST_SPDIF=3;
            public static final int IST_DSD =4;
            public static final int IST_MAX =5;
        }
        /**
         * Inside DSP this name hides the top-level com.jalvavia.dsp.x8.AppInfo; this one also carries
         * a 16-byte at204sn, and as an inner class it needs a DSP instance.
         */
        public class AppInfo
        {
            public int fid ;        
            public int dnum ;
            public int codelen ;    
            public int crc;
            public int crcok ;
            public byte[] verinfo;
            public byte[] at204sn;
            /**
             * The ints start at 0, and Java hands back both arrays zero-filled, 8 and 16 bytes
             * long.
             */
            public AppInfo()
            {
                verinfo=new byte[8];
                at204sn=new byte[16];
            }
    
        }
    public static class CrossOverMode
    {
        public static final int COM_HP = 0;
        public static final int COM_LP = 1;
        public static final int COM_BP = 2;
        public static final int COM_Off =3;
    }
    /**
     * SL_MAX is 25, one past SL_RoundRight, so it can size an array indexed by location.
     */
    public static class SpeakerLocation
    {
        public static final int SL_NotUsed=0;
        public static final int SL_FrontLeftFull=1;
        public static final int SL_FrontRightFull=2;
        public static final int SL_FrontLeftTW=3;
        public static final int SL_FrontRightTW=4;
        public static final int SL_FrontLeftMR=5;
        public static final int SL_FrontRightMR=6;
        public static final int SL_FrontLeftWF=7;
        public static final int SL_FrontRightWF=8;
        public static final int SL_RearLeftFull=9;
        public static final int SL_RearRightFull=10;
        public static final int SL_RearLeftTW=11;
        public static final int SL_RearRightTW=12;
        public static final int SL_RearLeftMR=13;
        public static final int SL_RearRightMR=14;
        public static final int SL_RearLeftWF=15;
        public static final int SL_RearRightWF=16;
        public static final int SL_Sub1=17;
        public static final int SL_Sub2=18;
        public static final int SL_Center_FULL=19;
        public static final int SL_Center_TW=20;
        public static final int SL_Center_MR=21;
        public static final int SL_Center_WF=22;
        public static final int SL_RoundLeft=23;
        public static final int SL_RoundRight=24;
        public static final int SL_MAX=25;
    }    
}
