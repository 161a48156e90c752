/**
 * Holds two three-dimensional byte layers, names and a count, with getters for the layers.
 */
public final class TileLayers {
	
	byte[][][] layerA;
	
	byte[][][] layerB;
	
	String[] names;
	
	int count;

	public final byte[][][] getLayerA() {
		return layerA;
	}

	public final byte[][][] getLayerB() {
		return layerB;
	}

}
