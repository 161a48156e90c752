/*
 * Loads the game's data tables from binary .dat resources under Constants.dataPath into static
 * arrays that the rest of the program reads directly. Each loader opens its resource, reads a
 * leading int count with DataInputStream, then reads that many records in big-endian order into a
 * new array that replaces the old one. If the resource is absent the field is left unchanged. Any
 * exception is swallowed, so a short file can leave a table only partly filled. The loaders share
 * no state with each other, and roles are parsed record by record through readRole.
 */
import java.io.DataInputStream;
import java.io.InputStream;

public final class DataManager{
	
	static PlayerData[] roles;

	static int[][] levelData;

	static byte[][] encounters;

	static byte[][][] events;

	static byte[][][] edData;

	static ItemData[] items;
	
	// TI.dat
	static byte[][][] tileData;
	
	static String[] texts;

	//=========================================================================//
// 读取 TK.dat 中的UTF文字
	public static final void loadTexts()
	{
		//字符UTF文本
		String filePath = Constants.dataPath + "/TK.dat";
		try	{
			// "a".getClass() is String.class, so getResourceAsStream resolves the path relative to
			// String's package unless the path begins with a slash.
			InputStream in = "a".getClass().getResourceAsStream(filePath);
			if (in != null)
			{
				DataInputStream stream = new DataInputStream( in );
				int n=stream.readInt();
				texts = new String [n];
				for(int i=0;i<n;i++){
					texts[i]=stream.readUTF();
				}
				stream.close();
			}
		}
		catch ( Exception e ) {
		}
	}
//////////////////////
	// 读取 TI.dat
	public static final void loadTiles()
	{
		String filePath = Constants.dataPath + "/TI.dat";
		try	{
			InputStream in = "a".getClass().getResourceAsStream(filePath);
			if (in != null)
			{
				DataInputStream stream = new DataInputStream( in );
				int n=stream.readInt();
				
				tileData=null;
				tileData=new byte[n][][];
				for(int i=0;i<tileData.length;i++){
					byte k=stream.readByte();
					
					// Counts inside a tile record are signed bytes, so each level holds at most
					// 127 entries.
					tileData[i]=new byte[k][];
					
					for(byte j=0;j<k;j++){
						byte m=stream.readByte();
					
						tileData[i][j]=new byte[m];
					
						for(byte l=0;l<m;l++){
							tileData[i][j][l]=stream.readByte();
						}
					}
				}
				stream.close();
			}
		}
		catch ( Exception e ) {
		}
	}
	/////////////////////
	// 读取 ED.dat
	public static final void loadEdData()
	{
		String filePath = Constants.dataPath + "/ED.dat";
		try	{
			InputStream in = "a".getClass().getResourceAsStream(filePath);
			if (in != null)
			{
				DataInputStream stream = new DataInputStream( in );
				
				int n=stream.readInt();

				edData=null;
				// Every record has exactly four byte arrays, and each one is preceded by its own
				// one-byte length.
				edData=new byte[n][4][];

				for(int i=0;i<edData.length;i++){
					for(byte k=0;k<4;k++){
						edData[i][k]=new byte[stream.readByte()];
						for(byte j=0;j<edData[i][k].length;j++){
							edData[i][k][j]=stream.readByte();
						}
					}
				}
				stream.close();
			}
		}
		catch ( Exception e ) {
		}
	}
	/////////////////
	// 读取 NI.dat
	public static final void loadItems()
	{
		String filePath = Constants.dataPath + "/NI.dat";
		try	{
			InputStream in = "a".getClass().getResourceAsStream(filePath);
			if (in != null){
				DataInputStream stream = new DataInputStream(in );
				int n=stream.readInt();
				items=null;
				items=new ItemData[n];
				
				for(int i=0;i<n;i++){
					
					items[i]=new ItemData();
					
					// Ids are 1-based: the record at index i gets id i+1, and the tick and rank
					// tables below are keyed by that id.
					items[i].setId(i+1);
					items[i].setName(stream.readUTF());
					items[i].setLevel(stream.readInt());
					
					String str=stream.readUTF();
					// A "-" marks an empty field, and it is passed to the parser as null instead
					// of as text; the same rule holds for the next two fields.
					if(str.equals("-")){
						items[i].setPayload(Constants.parseArray(null));
					}
					else{
						items[i].setPayload(Constants.parseArray(str));
					}
					str=stream.readUTF();
					if(str.equals("-")){
						items[i].setValues(Constants.parseInts(null));
					}
					else{
						items[i].setValues(Constants.parseInts(str));
					}
					str=stream.readUTF();
					if(str.equals("-")){
						items[i].setExtra(Constants.parseArray(null));
					}
					else{
						items[i].setExtra(Constants.parseArray(str));
					}
					byte k=stream.readByte();
					items[i].setDepth(k);
					
					// Fixed id ranges pick the tick and rank pair. For example, id 8 gets tick 2
					// and rank 0, id 43 gets tick 6 and rank 2, and an id outside every range,
					// such as 13, falls through to tick 0 and rank 2.
					if(( items[i].getId() >=1 && items[i].getId() <=6) || ( items[i].getId() >=20 && items[i].getId() <=24) || items[i].getId() ==8){
						items[i].setTick(2);
						items[i].setRank(0);
					}
					else if(items[i].getId() >=25 && items[i].getId() <=33){
						items[i].setTick(3);
						items[i].setRank(0);
					}
					else if(items[i].getId() >=34 && items[i].getId() <=37){
						items[i].setTick(4);
						items[i].setRank(0);
					}
					else if(items[i].getId() >=15 && items[i].getId() <=19){
						items[i].setTick(5);
						items[i].setRank(0);
					}
					else if(items[i].getId() ==7 || items[i].getId() ==9 || items[i].getId() ==43){
						items[i].setTick(6);
						items[i].setRank(2);
					}
					else if(items[i].getId() >=10 && items[i].getId() <=12){
						items[i].setTick(1);
						items[i].setRank(2);
					}
					else {
						items[i].setTick(0);
						items[i].setRank(2);
					}
				 
				}
				stream.close();
			}
		}
		catch ( Exception e ) {
		}
	}

	////////////
	// 读取 LV.dat
	public static final void loadLevels()
	{
		String filePath = Constants.dataPath + "/LV.dat";
		try{
			InputStream in = "a".getClass().getResourceAsStream(filePath);
			if (in != null){
				DataInputStream stream = new DataInputStream(in );
				int n=stream.readInt();
				levelData=null;
				// Each level row is exactly four ints, read in order.
				levelData=new int[n][4];
				
				for(int i=0;i<n;i++){
					levelData[i][0]=stream.readInt();
					levelData[i][1]=stream.readInt();
					levelData[i][2]=stream.readInt();
					levelData[i][3]=stream.readInt();
				}
				stream.close();
			}
		}
		catch ( Exception e ) {
		}
	}
//////////////////
	// 读取 EV.dat
	public static final void loadEvents()
	{
		String filePath = Constants.dataPath + "/EV.dat";
		try	{
			InputStream in = "a".getClass().getResourceAsStream(filePath);
			if (in != null){
				DataInputStream stream = new DataInputStream(in );
				int n=stream.readInt();
				
				events=null;
				// Only slot 0 is always filled. The other eventFieldCount-1 slots are read only
				// when the flag byte stored in slot 0 is positive, and otherwise they stay null.
				events=new byte[n][Constants.eventFieldCount][];
				for(int i=0;i<n;i++){
					events[i][0]=new byte[1];
					events[i][0][0]=stream.readByte();
					if(events[i][0][0]>0){
						int temp[]=null;
						// 偶数项的值减去128存放
						for(int j=1;j<Constants.eventFieldCount;j++){
							temp=Constants.parseInts(stream.readUTF());
							events[i][j]=new byte[temp.length];
							// k is a byte, so each field must hold at most 127 numbers.
							for(byte k=0;k<temp.length;k++){
								// Even-numbered fields are stored shifted down by 128, so values
								// from 0 to 255 fit a signed byte. For example, 200 is stored as
								// 72.
								if(j%2==0){
									events[i][j][k]=(byte)(temp[k]-128);
								}
								else
								{
									events[i][j][k]=(byte)temp[k];
								}				

							}
						}
					}
				}
				stream.close();
			}
		}
		catch ( Exception e ) {
		}
	}
    ////////////////////////
	// 读取 EN.dat
	public static final void loadEncounters()
	{
		//遇敌率表
		String filePath = Constants.dataPath + "/EN.dat";
		try	{
			
			InputStream in = "a".getClass().getResourceAsStream(filePath);
			if (in != null)
			{
				DataInputStream stream = new DataInputStream(in );
				
				int n=stream.readInt();
				encounters=null;
				// Encounter rows have a fixed width of encounterFieldCount bytes, with no length
				// prefix.
				encounters= new byte[n][Constants.encounterFieldCount];
				
				for(int i=0;i<n;i++){
					for(int j=0;j<Constants.encounterFieldCount;j++){
						encounters[i][j]=stream.readByte();
					}

				}
				stream.close();
			}
		}
		catch ( Exception e ) {
		}
	}
	
	/////////////
	// 读取 roles.dat
	public static final void loadRoles()
	{
		String filePath = Constants.dataPath + "/roles.dat";
		try	{
			InputStream in = "a".getClass().getResourceAsStream(filePath);
			if (in != null){
				DataInputStream stream = new DataInputStream(in );
				int n=stream.readInt();
				roles=null;
				roles=new PlayerData[n];
				
				for(int i=0;i<n;i++){
					roles[i]=null;
					roles[i]=new PlayerData();
					// readRole reads the next record from the same stream, so records must lie
					// back to back in file order.
					readRole(roles[i],stream);
				}
				stream.close();
			}
		}
		catch ( Exception e ) {
		}
	}
	
	
	//---------------------------------------------------------------------------
	private static void readRole(PlayerData role, DataInputStream stream) {
		// Exceptions are caught here for each record and printed, so loadRoles goes on to the next
		// record from wherever the stream stopped.
		try{
			String str=null;
			
			role.setName(stream.readUTF());
			role.setRank(stream.readByte());
			role.setExp(stream.readByte());
			role.setSex(stream.readByte());
			role.setMpMax(stream.readInt());
			role.setHpMax(stream.readInt());
			role.setAttack(stream.readInt());
			role.setDefense( stream.readInt());
			role.setAgility( stream.readInt());
			role.setLuck(stream.readInt());
			role.setKind( stream.readByte());
			str=stream.readUTF();
			// A "-" in the first picture field still consumes the two strings that follow, which
			// keeps the stream aligned, but it leaves portrait, icon and sprite unset.
			if(str.equals("-")){
				str=stream.readUTF();
				str=stream.readUTF();
			}
			else{
				String str1,str2;
				str1=stream.readUTF();
				str2=stream.readUTF();
				role.setPortrait(Constants.parseArray(str));
				role.setIcon(Constants.parseArray(str1));
				role.setSprite(Constants.parseArray(str2));
			}
			role.setElement( stream.readByte());
		}
		catch (Exception e) {

			e.printStackTrace();
		}
	}


}
