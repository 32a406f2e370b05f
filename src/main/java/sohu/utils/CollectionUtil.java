package sohu.utils;

import java.util.Collection;

public class CollectionUtil {

	/**
	 * 根据位置获取 并 校验数组内容可用性
	 * @param objects
	 * @param position
	 * @return
	 */
	public static <E> boolean isGetValid(Collection<E> objects, int position){
		// Returns true only for a non-null, non-empty collection larger than position.
		if(objects!=null&&!objects.isEmpty()&&objects.size()>position) return true;
		return false;
	}
}
