package d.h;

/**
 * Description: 收藏页只构造它, 不调用任何方法
 */
public class b_2 {
}
