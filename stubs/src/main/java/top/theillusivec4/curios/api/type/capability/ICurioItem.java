// Stand-in for Curios API's ICurioItem: an item that can be worn in curio slots.
package top.theillusivec4.curios.api.type.capability;

/**
 * Empty here, unlike Curios, whose ICurioItem declares default hooks.
 */
public interface ICurioItem {
}
